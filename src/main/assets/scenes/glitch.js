/* glitch.js - random segments flash in the colours of the list. */
var GLITCH_COLORS = ["#AAFF33", "#FF05A8", "#19FF30", "#FF82FB", "#42FFBA", "#8CFFF2"];
function getName() { return "Glitch"; }
function getIdentifier() { return "com.valtenia.cc.sc.glitch"; }
function getIcon() { return icon('<polygon points="9,1 3,9 8,9 6,15 13,6 8,6" fill="#FFFFFF"/>'); }
function getParameters() {
    return [
        { name: "hint", title: "Segments of the strip flash at random.", type: "hint" },
        colorsParameter(GLITCH_COLORS, 2, 6),
        { name: "duration", title: "Frame duration", type: "int", min: 50, max: 5000, "default": 150, unit: "ms", info: "How long each flash lasts" }
    ];
}
function generateScene(sceneID, sceneName, numLeds, params) {
    var colors = colorListParam(params, "colors", GLITCH_COLORS);
    var random = randomGenerator(seedOf(params));
    var list = frames(30, function () {
        var frame = newFrame(numLeds, [0, 0, 0]);
        var segments = 1 + Math.floor(random() * 4);
        for (var s = 0; s < segments; s++) {
            var start = Math.floor(random() * numLeds);
            var length = 1 + Math.floor(random() * numLeds / 8);
            var color = colors[Math.floor(random() * colors.length)];
            for (var i = start; i < Math.min(numLeds, start + length); i++) {
                setLed(frame, i, color);
            }
        }
        return frame;
    });
    return sceneResult(sceneID, sceneName, numLeds, list, intParam(params, "duration", 150));
}
