/* flow.js - a gradient through the colours flows along the strip. */
var FLOW_COLORS = ["#0000FF", "#0040FF", "#0080FF", "#00C0FF"];
function getName() { return "Flow"; }
function getIdentifier() { return "com.valtenia.cc.sc.flow"; }
function getIcon() { return icon('<path d="M1,10 Q5,2 8,8 T15,6 L15,14 L1,14 Z" fill="#FFFFFF"/>'); }
function getParameters() {
    return [
        colorsParameter(FLOW_COLORS, 2, 6),
        speedParameter(2),
        directionParameter(0)
    ];
}
function generateScene(sceneID, sceneName, numLeds, params) {
    var colors = colorListParam(params, "colors", FLOW_COLORS);
    var backward = intParam(params, "direction", 0) === 1;
    var list = frames(MAX_FRAMES, function (f, count) {
        var frame = newFrame(numLeds, [0, 0, 0]);
        var shift = (backward ? -f : f) / count;
        for (var i = 0; i < numLeds; i++) {
            setLed(frame, i, gradientAt(colors, i / numLeds - shift));
        }
        return frame;
    });
    return sceneResult(sceneID, sceneName, numLeds, list, speedDuration(intParam(params, "speed", 2)));
}
