/* siren.js - the two halves of the strip flash in turn. */
function getName() { return "Siren"; }
function getIdentifier() { return "com.valtenia.cc.sc.siren"; }
function getIcon() { return icon('<rect x="4" y="3" width="8" height="11" rx="4" fill="#FFFFFF"/>'); }
function getParameters() {
    return [
        colorsParameter(["#FF0000", "#0000FF"], 2, 2),
        speedParameter(3)
    ];
}
function generateScene(sceneID, sceneName, numLeds, params) {
    var colors = colorListParam(params, "colors", ["#FF0000", "#0000FF"]);
    var second = colors[colors.length > 1 ? 1 : 0];
    var half = Math.floor(numLeds / 2);
    var list = frames(4, function (f) {
        var frame = newFrame(numLeds, [0, 0, 0]);
        for (var i = 0; i < numLeds; i++) {
            if (f % 2 === 0 && i < half) {
                setLed(frame, i, colors[0]);
            } else if (f % 2 === 1 && i >= half) {
                setLed(frame, i, second);
            }
        }
        return frame;
    });
    return sceneResult(sceneID, sceneName, numLeds, list, 2 * speedDuration(intParam(params, "speed", 3)));
}
