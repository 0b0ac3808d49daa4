@file:JvmName("GeneratedProSceneSetDataKt")

package com.valtenia.android.controlcenter.feature.proscenes.generated

/**
 * Переводит сеты сгенерированной папки в список GeneratedProSceneSetData,
 * приводя цвета к байтам, а длительность к целому числу.
 */
fun GeneratedProScene.toSceneSetDataList(): List<GeneratedProSceneSetData> {
    return sceneDatas.map {
        // toInt truncates toward zero, then toByte keeps the low 8 bits: 200.7f gives 200, then
        // -56; 256f gives 0. A duration of 1.9f becomes 1.
        GeneratedProSceneSetData(rgb = it.rgbArray.map { it.toInt().toByte() }.toByteArray(),
            duration = it.duration.toInt()) }
}
