/* dynamic.js - the whole strip moves from one colour of the list to the next. */
function getName() { return "Dynamic"; }
function getIdentifier() { return "com.valtenia.cc.sc.dynamic"; }
function getIcon() { return icon('<rect x="2" y="2" width="12" height="12" fill="#FFFFFF"/>'); }
function getParameters() {
    return [
        colorsParameter(RAINBOW_COLORS.slice(0, 6), 2, 6),
        { name: "transition_speed", title: "Transition speed", type: "int_enum", values: TRANSITION_SPEED_VALUES, "default": 1000, unit: "ms" },
        { name: "transition_type", title: "Transition", type: "int_enum", values: TRANSITION_TYPE_VALUES, "default": 0 }
    ];
}
function generateScene(sceneID, sceneName, numLeds, params) {
    var colors = colorListParam(params, "colors", RAINBOW_COLORS);
    var transition = intParam(params, "transition_speed", 1000);
    var cut = intParam(params, "transition_type", 0) === 1;
    var steps = cut ? 1 : 8;
    var list = frames(colors.length * steps, function (f) {
        var i = Math.floor(f / steps);
        var t = (f % steps) / steps;
        return newFrame(numLeds, mix(colors[i], colors[(i + 1) % colors.length], t));
    });
    return sceneResult(sceneID, sceneName, numLeds, list, Math.max(50, Math.round(transition / steps)));
}
