/* rainbow.js - the full hue circle scrolls along the strip. */
function getName() { return "Rainbow"; }
function getIdentifier() { return "com.valtenia.cc.sc.rainbow-pro"; }
function getIcon() { return icon('<path d="M1,13 A7,7 0 0 1 15,13 L12,13 A4,4 0 0 0 4,13 Z" fill="#FFFFFF"/>'); }
function getParameters() {
    return [
        speedParameter(2),
        directionParameter(0)
    ];
}
function generateScene(sceneID, sceneName, numLeds, params) {
    var backward = intParam(params, "direction", 0) === 1;
    var list = frames(MAX_FRAMES, function (f, count) {
        var frame = newFrame(numLeds, [0, 0, 0]);
        for (var i = 0; i < numLeds; i++) {
            var shift = (backward ? -f : f) * 360 / count;
            setLed(frame, i, hsvToRgb(i * 360 / numLeds - shift, 1, 1));
        }
        return frame;
    });
    return sceneResult(sceneID, sceneName, numLeds, list, speedDuration(intParam(params, "speed", 2)));
}
