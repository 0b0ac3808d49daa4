/* fusion.js - blocks of the colours melt into their neighbours and back. */
var FUSION_COLORS = ["#FF0000", "#FFA500", "#FFFF00", "#008000", "#0000FF", "#4B0082"];
function getName() { return "Fusion"; }
function getIdentifier() { return "com.valtenia.cc.sc.fusion"; }
function getIcon() { return icon('<ellipse cx="8" cy="8" rx="7" ry="4" fill="#FFFFFF"/>'); }
function getParameters() {
    return [
        colorsParameter(FUSION_COLORS, 2, 6),
        speedParameter(1)
    ];
}
function generateScene(sceneID, sceneName, numLeds, params) {
    var colors = colorListParam(params, "colors", FUSION_COLORS);
    var block = Math.max(1, Math.ceil(numLeds / colors.length));
    var list = frames(40, function (f, count) {
        var blend = 0.5 - 0.5 * Math.cos(2 * Math.PI * f / count);
        var frame = newFrame(numLeds, [0, 0, 0]);
        for (var i = 0; i < numLeds; i++) {
            var c = Math.floor(i / block) % colors.length;
            setLed(frame, i, mix(colors[c], colors[(c + 1) % colors.length], blend * ((i % block) / block)));
        }
        return frame;
    });
    return sceneResult(sceneID, sceneName, numLeds, list, speedDuration(intParam(params, "speed", 1)));
}
