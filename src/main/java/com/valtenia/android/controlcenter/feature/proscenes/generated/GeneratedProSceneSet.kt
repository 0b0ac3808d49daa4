package com.valtenia.android.controlcenter.feature.proscenes.generated

/**
 * Вспомогательный класс, описывающий сет внутри сгенерированной папки.
 * @property duration Длительность кадра.
 * @property rgbArray Массив цветовых значений сета.
 * @property ledCount Количество подсветок сета.
 */
data class GeneratedProSceneSet(
    val duration: Float,
    val rgbArray: FloatArray,
    val ledCount: Float
) {
    // Массив сравнивается по содержимому, а не по ссылке.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GeneratedProSceneSet

        if (duration != other.duration) return false
        // rgbArray is compared by contents, so two sets built from separate arrays with the same
        // values are equal.
        if (!rgbArray.contentEquals(other.rgbArray)) return false
        if (ledCount != other.ledCount) return false

        return true
    }

    /**
     * Mirrors equals field by field, with the array hashed by contents, so equal sets hash alike.
     */
    override fun hashCode(): Int {
        var result = duration.hashCode()
        result = 31 * result + rgbArray.contentHashCode()
        result = 31 * result + ledCount.hashCode()
        return result
    }
}
