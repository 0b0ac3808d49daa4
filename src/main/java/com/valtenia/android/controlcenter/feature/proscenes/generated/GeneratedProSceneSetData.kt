package com.valtenia.android.controlcenter.feature.proscenes.generated

/**
 * Класс данных одного сета сцены.
 *
 * @property rgb Байтовый массив с данными по цветовой гамме.
 * @property duration Длительность одного кадра
 */
data class GeneratedProSceneSetData(
    val rgb: ByteArray,
    val duration: Int
) {
    // Массив сравнивается по содержимому, а не по ссылке.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GeneratedProSceneSetData

        // Compares the bytes, not the array references.
        if (!rgb.contentEquals(other.rgb)) return false
        return duration == other.duration
    }

    /**
     * contentHashCode pairs with contentEquals, so two copies of the same bytes give one hash.
     */
    override fun hashCode(): Int {
        var result = rgb.contentHashCode()
        result = 31 * result + duration
        return result
    }
}
