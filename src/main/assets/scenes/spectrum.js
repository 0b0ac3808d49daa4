/* spectrum.js - the whole strip goes through every hue. */
function getName() { return "Spectrum"; }
function getIdentifier() { return "com.valtenia.cc.sc.spectrum"; }
function getIcon() { return icon('<rect x="1" y="6" width="14" height="4" fill="#FFFFFF"/>'); }
function getParameters() {
    return [
        { name: "duration", title: "Cycle duration", type: "int", min: 1000, max: 60000, "default": 6000, unit: "ms", info: "Time for one pass through every hue" },
        { name: "transition_type", title: "Transition", type: "int_enum", values: TRANSITION_TYPE_VALUES, "default": 0 }
    ];
}
function generateScene(sceneID, sceneName, numLeds, params) {
    var cycle = intParam(params, "duration", 6000);
    var cut = intParam(params, "transition_type", 0) === 1;
    var count = cut ? 6 : MAX_FRAMES;
    var list = frames(count, function (f, n) {
        return newFrame(numLeds, hsvToRgb(f * 360 / n, 1, 1));
    });
    return sceneResult(sceneID, sceneName, numLeds, list, Math.max(1, Math.round(cycle / list.length)));
}
