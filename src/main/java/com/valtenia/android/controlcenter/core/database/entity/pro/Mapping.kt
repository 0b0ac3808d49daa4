/*
 * Converts MetaDataEntity, ProScene and GeneratedProScene values to JSON text with a default Gson,
 * and parses such text back. The public String? readers return null for a null receiver and
 * otherwise call a private parser for their type. Only the ProScene parser builds a Gson that
 * picks ProSceneOption subclasses from a type label; the other two decode with plain reflection.
 */
package com.valtenia.android.controlcenter.core.database.entity.pro

import com.valtenia.android.controlcenter.feature.proscenes.generated.GeneratedProScene
import com.valtenia.android.controlcenter.feature.proscenes.options.ProSceneOption
import com.valtenia.android.controlcenter.feature.proscenes.scenes.ProScene
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory

/**
 * To Json methods
 */

fun MetaDataEntity.asJson(): String {
    // A default Gson leaves null properties out of the output.
    return Gson().toJson(this)
}

fun ProScene.asJson(): String {
    return Gson().toJson(this)
}

fun GeneratedProScene.asJson(): String {
    return Gson().toJson(this)
}

/**
 * To Object methods
 */

fun String?.asMetaDataEntity(): MetaDataEntity? {
    // A null receiver returns null without parsing; malformed JSON throws from Gson instead of
    // returning null.
    return this?.toMetaDataEntity()
}

fun String?.asProScene(): ProScene? {
    return this?.toProScene()
}

fun String?.asGeneratedProScene(): GeneratedProScene? {
    return this?.toGeneratedProScene()
}



/**
 * Specific methods for convert data from String to Object class
 */

private fun String.toMetaDataEntity(): MetaDataEntity? {
    val listType = object : TypeToken<MetaDataEntity>() {}.type
    return Gson().fromJson(this, listType)
}

private fun String.toProScene(): ProScene {
    // With a single argument the factory reads the subtype label from a field named "type", and an
    // unregistered label makes parsing throw.
    val subtypeAdapterFactory = RuntimeTypeAdapterFactory.of(ProSceneOption::class.java)
        .registerSubtype(ProSceneOption.ProSceneHintOption::class.java, "hint")
        .registerSubtype(ProSceneOption.ProSceneIntegerOption::class.java, "int")
        .registerSubtype(ProSceneOption.ProSceneEnumOption::class.java, "int_enum") // must be different, because it differs with the 'int' type
        .registerSubtype(ProSceneOption.ProSceneColorOption::class.java, "color")
        .registerSubtype(ProSceneOption.ProSceneColorListOption::class.java, "color_list")

    // A fresh factory and Gson are built on every call, so no parser state is shared between
    // calls.
    val gson = GsonBuilder().registerTypeAdapterFactory(subtypeAdapterFactory).create()

    val listType = object : TypeToken<ProScene>() {}.type
    return gson.fromJson(this, listType)
}

private fun String.toGeneratedProScene(): GeneratedProScene? {
    val listType = object : TypeToken<GeneratedProScene>() {}.type
    return Gson().fromJson(this, listType)
}
