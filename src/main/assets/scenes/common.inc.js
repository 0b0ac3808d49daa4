/*
 * common.inc.js - helpers shared by the scene scripts (evaluated as globals before each scene).
 * A scene script defines getName, getIdentifier, getIcon, getParameters and generateScene;
 * generateScene returns { name, ledCount, idStr, sceneDatas: [{ duration, rgbArray, ledCount }] }
 * with one RGB triple (0..255) per LED in every frame.
 */

var SPEED_VALUES = { "1": "Slow", "2": "Medium", "3": "Fast" };
var DIRECTION_VALUES = { "0": "Forward", "1": "Backward" };
var TRANSITION_SPEED_VALUES = { "100": "Fast", "1000": "Medium", "5000": "Slow" };
var TRANSITION_TYPE_VALUES = { "0": "Fade", "1": "Cut" };
var RAINBOW_COLORS = ["#FF0000", "#FFA600", "#FFFF00", "#00FF00", "#0000FF", "#9500FF", "#FF8CFF"];
var MAX_FRAMES = 60;

function icon(shape) {
    return '<svg xmlns="http://www.w3.org/2000/svg" width="100%" height="100%" viewBox="0 0 16 16">' +
        shape + '</svg>';
}

function speedParameter(def) {
    return { name: "speed", title: "Speed", type: "int_enum", values: SPEED_VALUES, "default": def };
}

function directionParameter(def) {
    return { name: "direction", title: "Direction", type: "int_enum", values: DIRECTION_VALUES, "default": def };
}

function colorsParameter(def, min, max) {
    return { name: "colors", title: "Colors", type: "color_list", min: min, max: max, "default": def };
}

function colorParameter(name, title, def) {
    return { name: name, title: title, type: "color", "default": def };
}

function hexToRgb(hex) {
    var h = String(hex).replace("#", "");
    if (h.length > 6) {
        h = h.substring(h.length - 6);
    }
    var n = parseInt(h, 16);
    if (isNaN(n)) {
        n = 0;
    }
    return [(n >> 16) & 255, (n >> 8) & 255, n & 255];
}

function intParam(params, name, def) {
    var v = params ? parseInt(params[name], 10) : NaN;
    return isNaN(v) ? def : v;
}

function colorParam(params, name, def) {
    return hexToRgb(params && params[name] ? params[name] : def);
}

function colorListParam(params, name, def) {
    var list = params && params[name] && params[name].length ? params[name] : def;
    var out = [];
    for (var i = 0; i < list.length; i++) {
        out.push(hexToRgb(list[i]));
    }
    return out;
}

function clamp(v, min, max) {
    return v < min ? min : (v > max ? max : v);
}

function mix(a, b, t) {
    return [
        Math.round(a[0] + (b[0] - a[0]) * t),
        Math.round(a[1] + (b[1] - a[1]) * t),
        Math.round(a[2] + (b[2] - a[2]) * t)
    ];
}

function dim(c, f) {
    return [Math.round(c[0] * f), Math.round(c[1] * f), Math.round(c[2] * f)];
}

/* h in 0..360, s and v in 0..1 */
function hsvToRgb(h, s, v) {
    var c = v * s;
    var hp = ((h % 360) + 360) % 360 / 60;
    var x = c * (1 - Math.abs(hp % 2 - 1));
    var rgb = hp < 1 ? [c, x, 0] : hp < 2 ? [x, c, 0] : hp < 3 ? [0, c, x] :
        hp < 4 ? [0, x, c] : hp < 5 ? [x, 0, c] : [c, 0, x];
    var m = v - c;
    return [Math.round((rgb[0] + m) * 255), Math.round((rgb[1] + m) * 255), Math.round((rgb[2] + m) * 255)];
}

/* The colour at position t (0..1, wrapping) of a closed gradient through colors. */
function gradientAt(colors, t) {
    var n = colors.length;
    if (n === 1) {
        return colors[0];
    }
    var p = (((t % 1) + 1) % 1) * n;
    var i = Math.floor(p);
    return mix(colors[i % n], colors[(i + 1) % n], p - i);
}

function newFrame(numLeds, rgb) {
    var frame = [];
    for (var i = 0; i < numLeds; i++) {
        frame.push(rgb[0], rgb[1], rgb[2]);
    }
    return frame;
}

function setLed(frame, index, rgb) {
    frame[index * 3] = rgb[0];
    frame[index * 3 + 1] = rgb[1];
    frame[index * 3 + 2] = rgb[2];
}

/* Builds numFrames frames (at most MAX_FRAMES) with draw(frameIndex, numFrames) -> frame. */
function frames(numFrames, draw) {
    var count = clamp(numFrames, 1, MAX_FRAMES);
    var out = [];
    for (var f = 0; f < count; f++) {
        out.push(draw(f, count));
    }
    return out;
}

function speedDuration(speed) {
    return [200, 100, 50][clamp(speed, 1, 3) - 1];
}

/* A repeatable pseudo-random sequence, so the same parameters give the same frames. */
function randomGenerator(seed) {
    var state = (seed >>> 0) || 1;
    return function () {
        state = (state * 1664525 + 1013904223) >>> 0;
        return state / 4294967296;
    };
}

function seedOf(values) {
    var text = JSON.stringify(values);
    var hash = 7;
    for (var i = 0; i < text.length; i++) {
        hash = (hash * 31 + text.charCodeAt(i)) >>> 0;
    }
    return hash;
}

function sceneResult(sceneID, sceneName, numLeds, frameList, duration) {
    var datas = [];
    for (var i = 0; i < frameList.length; i++) {
        datas.push({ duration: duration, rgbArray: frameList[i], ledCount: numLeds });
    }
    return { name: sceneName, ledCount: numLeds, idStr: sceneID, sceneDatas: datas };
}

/* The scene's parameters with the colour list replaced by colors; dynamism (0..1) sets the speed. */
function parametersForAIColors(parameters, colors, dynamism) {
    var result = {};
    for (var key in parameters) {
        result[key] = parameters[key];
    }
    result.colors = colors;
    if (dynamism !== undefined && dynamism !== null && result.speed !== undefined) {
        result.speed = String(clamp(Math.round(Number(dynamism) * 2) + 1, 1, 3));
    }
    return result;
}
