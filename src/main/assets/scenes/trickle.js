/* trickle.js - drops of the colours trickle down the strip over the background. */
function getName() { return "Trickle"; }
function getIdentifier() { return "com.valtenia.cc.sc.trickle"; }
function getIcon() { return icon('<path d="M8,1 L13,10 A5,5 0 0 1 3,10 Z" fill="#FFFFFF"/>'); }
function getParameters() {
    return [
        colorsParameter(["#00C0FF", "#FFFFFF"], 1, 6),
        colorParameter("background", "Background", "#000010"),
        speedParameter(2)
    ];
}
function generateScene(sceneID, sceneName, numLeds, params) {
    var colors = colorListParam(params, "colors", ["#00C0FF", "#FFFFFF"]);
    var background = colorParam(params, "background", "#000010");
    var gap = Math.max(4, Math.floor(numLeds / 6));
    var list = frames(gap, function (f) {
        var frame = newFrame(numLeds, background);
        for (var i = f; i < numLeds; i += gap) {
            setLed(frame, i, colors[Math.floor(i / gap) % colors.length]);
            if (i > 0) {
                setLed(frame, i - 1, mix(background, colors[Math.floor(i / gap) % colors.length], 0.4));
            }
        }
        return frame;
    });
    return sceneResult(sceneID, sceneName, numLeds, list, speedDuration(intParam(params, "speed", 2)));
}
