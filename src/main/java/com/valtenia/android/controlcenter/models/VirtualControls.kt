package com.valtenia.android.controlcenter.models

import com.valtenia.android.controlcenter.api.entitydata.LightData

/**
 * Mutable top-level controls shared by the whole process, each wrapping an empty LightData.
 */
var virtualRgbLightStrip = ControlModel(
	AccessoryModel(
		url = "http://",
		name = "Elgato Light Strip 70 Virtual Control",
		productId = 70,
		serialNumber = "11X-70"
	),
	Light(LightData())
)

var virtualEveLightStrip = ControlModel(
	AccessoryModel(
		url = "http://",
		name = "Elgato Eve Light Strip 57 Virtual Control",
		productId = 54,
		serialNumber = "22X-54"
	),
	Light(LightData())
)

var virtualKeyLightStrip = ControlModel(
	AccessoryModel(
		url = "http://",
		name = "Elgato Key Light Virtual Control",
		productId = 0,
		serialNumber = "33X-54"
	),
	Light(LightData())
)
