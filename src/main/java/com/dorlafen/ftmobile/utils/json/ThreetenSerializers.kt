/*
 * Jackson serializers and deserializers for three threeten types: each deserializer parses the
 * current token's text with the type's parse, and each serializer writes the type's toString(), so
 * whatever is written can be read back.
 */
package com.dorlafen.ftmobile.utils.json

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.fasterxml.jackson.databind.ser.std.StdSerializer
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.YearMonth

/**
 * The threeten types that JavaTimeModule registers, read and written as ISO-8601 strings
 * (2021-03-04T10:15:30, 2021-03-04, 2021-03).
 */
object LocalDateTimeDeserializer : StdDeserializer<LocalDateTime>(LocalDateTime::class.java) {
    /**
     * Text that is not in the expected form makes parse throw DateTimeParseException out of
     * deserialize.
     */
    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): LocalDateTime = LocalDateTime.parse(p.text)
}

object LocalDateDeserializer : StdDeserializer<LocalDate>(LocalDate::class.java) {
    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): LocalDate = LocalDate.parse(p.text)
}

/**
 * parse expects a year and month only, so a full date such as 2021-03-04 is rejected.
 */
object YearMonthDeserializer : StdDeserializer<YearMonth>(YearMonth::class.java) {
    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): YearMonth = YearMonth.parse(p.text)
}

/**
 * toString omits zero seconds, writing 2021-03-04T10:15:00 as 2021-03-04T10:15, which
 * LocalDateTime.parse still accepts.
 */
object LocalDateTimeSerializer : StdSerializer<LocalDateTime>(LocalDateTime::class.java) {
    override fun serialize(value: LocalDateTime, gen: JsonGenerator, provider: SerializerProvider) = gen.writeString(value.toString())
}

object LocalDateSerializer : StdSerializer<LocalDate>(LocalDate::class.java) {
    override fun serialize(value: LocalDate, gen: JsonGenerator, provider: SerializerProvider) = gen.writeString(value.toString())
}

object YearMonthSerializer : StdSerializer<YearMonth>(YearMonth::class.java) {
    override fun serialize(value: YearMonth, gen: JsonGenerator, provider: SerializerProvider) = gen.writeString(value.toString())
}
