/*
 * Marks a field so Jackson reads and writes it as a money string. The value sets the number of
 * decimal places.
 */
package com.dorlafen.ftmobile.jackson

import com.fasterxml.jackson.annotation.JacksonAnnotationsInside
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize

@Retention(AnnotationRetention.RUNTIME)
@JacksonAnnotationsInside
@JsonSerialize(using = MoneySerializer::class)
@JsonDeserialize(using = MoneyDeserializer::class)
@Target(AnnotationTarget.FIELD)
annotation class JsonMoneyString(val value: Int = 2)
