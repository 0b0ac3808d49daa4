/* pendulum.js - a block of the foreground colour swings from end to end over the background. */
function getName() { return "Pendulum"; }
function getIdentifier() { return "com.valtenia.cc.sc.pendulum"; }
function getIcon() { return icon('<circle cx="8" cy="11" r="4" fill="#FFFFFF"/>'); }
function getParameters() {
    return [
        colorParameter("foreground", "Foreground", "#FFA600"),
        colorParameter("background", "Background", "#000040"),
        speedParameter(2)
    ];
}
function generateScene(sceneID, sceneName, numLeds, params) {
    var foreground = colorParam(params, "foreground", "#FFA600");
    var background = colorParam(params, "background", "#000040");
    var size = Math.max(1, Math.floor(numLeds / 10));
    var list = frames(MAX_FRAMES, function (f, count) {
        var frame = newFrame(numLeds, background);
        var swing = 0.5 - 0.5 * Math.cos(2 * Math.PI * f / count);
        var start = Math.round(swing * (numLeds - size));
        for (var i = start; i < start + size; i++) {
            setLed(frame, i, foreground);
        }
        return frame;
    });
    return sceneResult(sceneID, sceneName, numLeds, list, speedDuration(intParam(params, "speed", 2)));
}
