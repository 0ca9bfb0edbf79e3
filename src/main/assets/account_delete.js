// Run by AccountDeletionWebActivity on each page it loads: hands the account deletion page's
// messages to the app's bridges, a press of the delete button, the deletion's answer, or another.
window.addEventListener("message", function (event) {
    var message = event.data || {};
    if (message.type === "button") {
        buttonCallbackHandler.postButtonMessage(JSON.stringify(message));
    } else if (message.type === "data") {
        dataCallbackHandler.postDataMessage(message.data);
    } else {
        dataCallbackHandler.postUnknownMessage(JSON.stringify(message));
    }
});
