/*
 * Stand-in for the backend's product script, served by the backend stand-in at sdk/product.js (the
 * config's web_links.sdk) and run by app.ui.JsBridge in a hidden WebView. It defines ppSdk:
 * - initProduct(jsData, platform, lang) keeps a product's pricing rules (ProductConfigResponse's
 *   js_data, described in stubs/server/SHAPES.md) and the language of its messages;
 * - getProductInfo(payload) prices and checks the choices of an AddToCartRequestPayload by the rules
 *   the backend prices a cart line with: the size price (or the combo price) plus each option beyond
 *   the product's defaults x its quantity x the size factor, times the line's quantity.
 * Both answer objects in the shapes of BaseJsResponseModel and GetProductInfoJsResponse.
 */
var ppSdk = (function () {
    var MESSAGES = {
        en: {
            size: 'Choose a size.', notOffered: '%s is not offered on this item.',
            notInSize: '%s is not available in this size.', tooMuch: 'Too much %s.',
            chooseOne: 'Choose only one of %s.', chooseEach: 'Choose one item for each part.',
            upsize: 'Upsize for only $%s more?'
        },
        fr: {
            size: 'Choisissez un format.', notOffered: '%s n\'est pas offert sur cet article.',
            notInSize: '%s n\'est pas offert dans ce format.', tooMuch: 'Trop de %s.',
            chooseOne: 'Choisissez un seul de %s.', chooseEach: 'Choisissez un seul article pour chaque partie.',
            upsize: 'Passez au format supérieur pour seulement %s $ de plus?'
        }
    };
    var product = null, lang = 'en';

    function say(key, arg) {
        return MESSAGES[lang][key].replace('%s', arg);
    }

    function money(value) {
        return Math.round(value * 100) / 100;
    }

    function answer(code, message) {
        return {errorCode: code, errorMessage: message, debugErrorMessage: message};
    }

    // One product in one size with its options: the cost of its options and its validation (Child).
    function check(productId, sizeId, choices) {
        var size = product.sizes[sizeId], defaults = product.defaults[productId] || [];
        var factor = size ? size.factor : 1, extras = 0, messages = size ? [] : [say('size')], groups = {};
        Object.keys(product.options).forEach(function (code) {
            groups[product.options[code].group] = {names: [], multi: product.options[code].multi, included: false};
        });
        (choices || []).forEach(function (choice) {
            var option = product.options[choice.config_code], name = choice.name || choice.config_code;
            var quantity = Math.max(1, choice.quantity || 1), included = defaults.indexOf(choice.config_code) >= 0;
            if (!option) return messages.push(say('notOffered', name));
            if (size && option.not_in.indexOf(size.code) >= 0) messages.push(say('notInSize', name));
            if (quantity > option.limit) messages.push(say('tooMuch', name));
            var group = groups[option.group];
            group.names.push(name);
            group.included = group.included || included;
            extras += (included ? quantity - 1 : quantity) * option.price * factor;
        });
        var configurations = {};
        Object.keys(groups).forEach(function (id) {
            var group = groups[id];
            if (!group.multi && group.names.length > 1) messages.push(say('chooseOne', group.names.join(', ')));
            configurations[id] = {
                isMaximumAmountReached: !group.multi && group.names.length > 0,
                isSelectionRequired: false,
                hasIncludedOptions: group.included
            };
        });
        return {
            base: size ? size.price : 0, extras: extras,
            child: {configurations: configurations, isConfigValid: messages.length === 0,
                validationMsg: messages[0] || '', isNotApplicable: false}
        };
    }

    // The next size up that takes the same options, with what it costs more, for a single product.
    function upsize(request, unit) {
        var current = product.sizes[request.product_option_id], best = null;
        Object.keys(product.sizes).forEach(function (id) {
            var size = product.sizes[id];
            if (current && size.price > current.price && (!best || size.price < product.sizes[best].price)) best = id;
        });
        if (!best) return null;
        var bigger = check(request.product_id, best, request.config_options);
        if (!bigger.child.isConfigValid) return null;
        var more = (money(bigger.base + bigger.extras) - unit) * request.quantity;
        var amount = lang === 'fr' ? more.toFixed(2).replace('.', ',') : more.toFixed(2);
        return {message: say('upsize', amount), toProductOption: Number(best)};
    }

    return {
        initProduct: function (jsData, platform, language) {
            lang = MESSAGES[language] ? language : 'en';
            try {
                product = JSON.parse(jsData);
            } catch (e) {
                product = null;
                return answer(1, 'Bad product data: ' + e.message);
            }
            return answer(0, '');
        },

        getProductInfo: function (payload) {
            if (!product) return answer(1, 'No product: call initProduct first.');
            var price = 0, children = {}, configurations = {}, messages = [], notConfigured = [], upSizing = null;
            payload.products.forEach(function (request) {
                var unit;
                if (product.groups) {
                    var items = request.child_items || [];
                    unit = product.price;
                    product.groups.forEach(function (lines) {
                        var chosen = items.filter(function (item) { return lines.indexOf(item.line_id) >= 0; });
                        if (chosen.length === 0) notConfigured = notConfigured.concat(lines);
                        if (chosen.length !== 1) messages.push(say('chooseEach'));
                    });
                    items.forEach(function (item) {
                        var part = check(item.product_id, item.product_option_id, item.config_options);
                        unit += part.extras;
                        children[item.line_id] = part.child;
                    });
                    // Every line of the combo is answered; one not chosen has nothing to check.
                    product.groups.forEach(function (lines) {
                        lines.forEach(function (id) {
                            children[id] = children[id] || {configurations: {}, isConfigValid: true, validationMsg: '', isNotApplicable: true};
                        });
                    });
                } else {
                    var line = check(request.product_id, request.product_option_id, request.config_options);
                    unit = line.base + line.extras;
                    children[request.line_id] = line.child;
                    configurations = line.child.configurations;
                    upSizing = upSizing || upsize(request, money(unit));
                }
                price += money(unit) * request.quantity;
            });
            Object.keys(children).forEach(function (id) {
                if (!children[id].isConfigValid) messages.push(children[id].validationMsg);
            });
            var result = answer(0, '');
            result.productPrice = money(price);
            result.productCalories = '';
            result.validation = {
                configurations: configurations, isConfigValid: messages.length === 0,
                validationMsg: messages[0] || '', children: children, notConfiguredLineIds: notConfigured
            };
            result.upSizing = upSizing;
            return result;
        }
    };
})();
