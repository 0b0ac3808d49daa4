/* comet.js - a bright head with a fading tail travels along the strip. */
function getName() { return "Comet"; }
function getIdentifier() { return "com.valtenia.cc.sc.comet"; }
function getIcon() { return icon('<circle cx="11" cy="5" r="4" fill="#FFFFFF"/>'); }
function getParameters() {
    return [
        colorsParameter(["#FF0000", "#0000FF"], 1, 6),
        colorParameter("background", "Background", "#000000"),
        speedParameter(2),
        directionParameter(0)
    ];
}
function generateScene(sceneID, sceneName, numLeds, params) {
    var colors = colorListParam(params, "colors", ["#FF0000", "#0000FF"]);
    var background = colorParam(params, "background", "#000000");
    var backward = intParam(params, "direction", 0) === 1;
    var tail = Math.max(2, Math.floor(numLeds / 6));
    var list = frames(numLeds, function (f, count) {
        var frame = newFrame(numLeds, background);
        var head = Math.floor(f * numLeds / count);
        var color = colors[Math.floor(f * colors.length / count) % colors.length];
        for (var t = 0; t < tail; t++) {
            var pos = (head - t + numLeds) % numLeds;
            setLed(frame, backward ? numLeds - 1 - pos : pos, mix(background, color, 1 - t / tail));
        }
        return frame;
    });
    return sceneResult(sceneID, sceneName, numLeds, list, speedDuration(intParam(params, "speed", 2)));
}
