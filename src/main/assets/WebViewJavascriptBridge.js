// JS side of the bridge: calls to native are queued and fetched through a yy:// URL.
(function() {
    if (window.WebViewJavascriptBridge) { return; }
    var queue = [];
    var handlers = {};
    var callbacks = {};
    var uid = 1;
    var frame = document.createElement('iframe');
    frame.style.display = 'none';
    document.documentElement.appendChild(frame);
    function send(message, callback) {
        if (callback) { var id = 'cb_' + (uid++) + '_' + new Date().getTime(); callbacks[id] = callback; message.callbackId = id; }
        queue.push(message);
        frame.src = 'yy://__QUEUE_MESSAGE__/';
    }
    window.WebViewJavascriptBridge = {
        init: function(handler) { handlers._default = handler; },
        send: function(data, callback) { send({ data: data }, callback); },
        registerHandler: function(name, handler) { handlers[name] = handler; },
        callHandler: function(name, data, callback) { send({ handlerName: name, data: data }, callback); },
        _fetchQueue: function() {
            var json = JSON.stringify(queue);
            queue = [];
            frame.src = 'yy://return/_fetchQueue/' + encodeURIComponent(json);
        },
        _handleMessageFromNative: function(json) {
            var m = JSON.parse(json);
            if (m.responseId) { var cb = callbacks[m.responseId]; if (cb) { cb(m.responseData); delete callbacks[m.responseId]; } return; }
            var answer = m.callbackId ? function(data) { send({ responseId: m.callbackId, responseData: data }); } : function() {};
            var handler = m.handlerName ? handlers[m.handlerName] : handlers._default;
            if (handler) { handler(m.data, answer); }
        }
    };
    var event = document.createEvent('Events');
    event.initEvent('WebViewJavascriptBridgeReady');
    document.dispatchEvent(event);
})();
