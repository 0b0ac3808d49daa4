/* stargazer.js - stars light up and fade out over the background. */
function getName() { return "Stargazer"; }
function getIdentifier() { return "com.valtenia.cc.sc.stargazer"; }
function getIcon() { return icon('<polygon points="8,1 10,6 15,6 11,9 13,15 8,11 3,15 5,9 1,6 6,6" fill="#FFFFFF"/>'); }
function getParameters() {
    return [
        colorParameter("foreground", "Stars", "#FFFFFF"),
        colorParameter("background", "Sky", "#000020"),
        { name: "numStars", title: "Number of stars", type: "int", min: 1, max: 40, "default": 10, unit: "", info: "Stars shining at the same time" }
    ];
}
function generateScene(sceneID, sceneName, numLeds, params) {
    var star = colorParam(params, "foreground", "#FFFFFF");
    var sky = colorParam(params, "background", "#000020");
    var numStars = clamp(intParam(params, "numStars", 10), 1, numLeds);
    var random = randomGenerator(seedOf(params));
    var stars = [];
    for (var s = 0; s < numStars; s++) {
        stars.push({ led: Math.floor(random() * numLeds), phase: random() });
    }
    var list = frames(40, function (f, count) {
        var frame = newFrame(numLeds, sky);
        for (var s = 0; s < stars.length; s++) {
            var glow = 0.5 - 0.5 * Math.cos(2 * Math.PI * (f / count + stars[s].phase));
            setLed(frame, stars[s].led, mix(sky, star, glow));
        }
        return frame;
    });
    return sceneResult(sceneID, sceneName, numLeds, list, 100);
}
