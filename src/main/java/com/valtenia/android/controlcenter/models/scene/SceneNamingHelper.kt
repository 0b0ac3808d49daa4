/*
 * Builds a name for a new scene from a template. It adds a number one higher than the largest
 * trailing number found among existing scenes whose names start with that template.
 */
package com.valtenia.android.controlcenter.models.scene

import com.valtenia.android.controlcenter.core.database.entity.SceneEntity

import javax.inject.Inject

class SceneNamingHelper @Inject constructor() {
    fun getIncrementalSceneName(scenes: List<SceneEntity>, namingTemplate: String): String {
        val incrementalIndex = getIncrementalIndex(scenes = scenes, namingTemplate = namingTemplate)
        // Example with template "Scene" and the names "Scene" and "Scene 2". "Scene" has no
        // trailing digits, which counts as 0, giving 1. "Scene 2" gives 2, giving 3. The maximum
        // is 3, so the result is "Scene 3". An index of 0 happens only when no name yields a
        // number, and then the bare template is returned.
        return if (incrementalIndex == 0) namingTemplate else "$namingTemplate $incrementalIndex"
    }

    private fun getIncrementalIndex(scenes: List<SceneEntity>, namingTemplate: String): Int {
        val scenesInGroup = scenes.filter { it.name.startsWith(prefix = namingTemplate) }
        // Takes the trailing digits of each name (the whole name if it has no non-digit character)
        return scenesInGroup.map { item ->
            item.name.mapIndexed { index, c -> if (!c.isDigit()) index else null }
                .filterNotNull()
                .lastOrNull()
                ?.let { item.name.substring(startIndex = it + 1) } ?: item.name
        }
            .map { if (it.isEmpty()) "0" else it }
            .mapNotNull { it.toIntOrNull() }
            .map { it + 1 }
            .maxOrNull()
            ?: 0
    }
}
