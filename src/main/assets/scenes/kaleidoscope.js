/* kaleidoscope.js - a colour pattern mirrored around the middle of the strip. */
function getName() { return "Kaleidoscope"; }
function getIdentifier() { return "com.valtenia.cc.sc.kaleidoscope"; }
function getIcon() { return icon('<polygon points="8,1 15,8 8,15 1,8" fill="#FFFFFF"/>'); }
function getParameters() {
    return [
        colorsParameter(RAINBOW_COLORS.slice(0, 6), 2, 6),
        speedParameter(2)
    ];
}
function generateScene(sceneID, sceneName, numLeds, params) {
    var colors = colorListParam(params, "colors", RAINBOW_COLORS);
    var half = numLeds / 2;
    var list = frames(MAX_FRAMES, function (f, count) {
        var frame = newFrame(numLeds, [0, 0, 0]);
        for (var i = 0; i < numLeds; i++) {
            var distance = Math.abs(i + 0.5 - half) / half;
            setLed(frame, i, gradientAt(colors, distance - f / count));
        }
        return frame;
    });
    return sceneResult(sceneID, sceneName, numLeds, list, speedDuration(intParam(params, "speed", 2)));
}
