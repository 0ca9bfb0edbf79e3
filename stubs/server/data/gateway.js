/*
 * Stand-in for the card gateway's hosted script (see stubs/server/backend/Gateway.java), served by
 * the backend stand-in at sdk/gateway.js and loaded by the app's card page (CustomCheckout_*.html).
 * Gateway.tokenize(card, done) sends the card ({number, expiry, cvv}) to the gateway's tokenizing
 * service beside this script (gateway/v1/tokens) and hands done its answer: {token, brand, last4}
 * for a card it accepts, else its error {message, errors: {field: message}}. The request is
 * synchronous: done is called before tokenize returns.
 */
var Gateway = (function () {
    var service = document.currentScript.src.replace(/sdk\/gateway\.js$/, 'gateway/v1/tokens');
    return {
        tokenize: function (card, done) {
            var request = new XMLHttpRequest();
            request.open('POST', service, false);
            request.setRequestHeader('Content-Type', 'application/json');
            request.send(JSON.stringify(card));
            done(JSON.parse(request.responseText));
        }
    };
})();
