package com.valtenia.android.controlcenter.feature.proscenes.generated

/**
 * Вспомогательный класс, описывающий сгенерированную папку.
 *
 * @property name Имя папки.
 * @property ledCount Количество подсветок.
 * @property idStr ID папки.
 * @property sceneDatas Массив сетов, описывающий итоговую сцену.
 */
data class GeneratedProScene(
    val name : String,
    val ledCount: Int,
    val idStr: String,
    val sceneDatas: Array<GeneratedProSceneSet>
) {
    // Массив сравнивается по содержимому, а не по ссылке.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means an instance of a subclass is never equal to a
        // GeneratedProScene.
        if (javaClass != other?.javaClass) return false

        other as GeneratedProScene

        if (name != other.name) return false
        if (ledCount != other.ledCount) return false
        if (idStr != other.idStr) return false
        // Compares the sets element by element through their own equals.
        if (!sceneDatas.contentEquals(other.sceneDatas)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + ledCount
        result = 31 * result + idStr.hashCode()
        // Uses contentHashCode to match contentEquals in equals, so equal scenes give the same
        // hash in sets and map keys.
        result = 31 * result + sceneDatas.contentHashCode()
        return result
    }
}
