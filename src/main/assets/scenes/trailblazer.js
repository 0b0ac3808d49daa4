/* trailblazer.js - each colour in turn runs along the strip and leaves a trail. */
function getName() { return "Trailblazer"; }
function getIdentifier() { return "com.valtenia.cc.sc.trailblazer"; }
function getIcon() { return icon('<polygon points="1,12 15,8 1,4" fill="#FFFFFF"/>'); }
function getParameters() {
    return [
        colorsParameter(["#FF0000", "#00FF00", "#0000FF"], 1, 6),
        colorParameter("background", "Background", "#000000"),
        speedParameter(2)
    ];
}
function generateScene(sceneID, sceneName, numLeds, params) {
    var colors = colorListParam(params, "colors", ["#FF0000", "#00FF00", "#0000FF"]);
    var background = colorParam(params, "background", "#000000");
    var perColor = Math.max(1, Math.floor(MAX_FRAMES / colors.length));
    var list = frames(perColor * colors.length, function (f) {
        var c = Math.floor(f / perColor);
        var filled = Math.round(((f % perColor) + 1) * numLeds / perColor);
        var frame = newFrame(numLeds, c > 0 ? colors[c - 1] : background);
        for (var i = 0; i < filled; i++) {
            setLed(frame, i, colors[c]);
        }
        return frame;
    });
    return sceneResult(sceneID, sceneName, numLeds, list, speedDuration(intParam(params, "speed", 2)));
}
