/*
 * Registers Jackson deserializers and serializers for the threetenbp LocalDateTime, LocalDate and
 * YearMonth types, so any mapper that registers this module reads and writes those three types
 * through the paired handler objects.
 */
package com.dorlafen.ftmobile.utils.json

import com.fasterxml.jackson.databind.module.SimpleModule

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.YearMonth

class JavaTimeModule : SimpleModule() {


            init {
        // deserializers
        addDeserializer(LocalDateTime::class.java, LocalDateTimeDeserializer)
        addDeserializer(LocalDate::class.java, LocalDateDeserializer)
        addDeserializer(YearMonth::class.java, YearMonthDeserializer)

        // serializers
        addSerializer(LocalDateTime::class.java, LocalDateTimeSerializer)
        addSerializer(LocalDate::class.java, LocalDateSerializer)
        addSerializer(YearMonth::class.java, YearMonthSerializer)
  }


}
