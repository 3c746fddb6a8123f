/*
 * Jackson deserializer that turns a token's text into a BigDecimal rounded half-up. The scale
 * comes from the field's JsonMoneyString value, defaulting to 2.
 */
package com.dorlafen.ftmobile.jackson

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.BeanProperty
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.deser.ContextualDeserializer
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import java.math.BigDecimal
import java.math.RoundingMode

class MoneyDeserializer(
    private val decimals: Int = 2
) :
StdDeserializer<BigDecimal>(BigDecimal::class.java),
ContextualDeserializer {

    /**
     * Jackson calls this once per property, and the result is a new instance bound to that
     * property's scale. Without the annotation, this instance's decimals are kept.
     */
    override fun createContextual(ctxt: DeserializationContext?, property: BeanProperty?): JsonDeserializer<*> {
        val annotation = property?.getAnnotation(JsonMoneyString::class.java)
        val decimals = annotation?.value ?: decimals

        return MoneyDeserializer(decimals)
    }

    /**
     * Uses the token text, so "12.345" and 12.345 both give 12.35 at scale 2. Non-numeric text
     * makes the BigDecimal constructor throw NumberFormatException.
     */
    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): BigDecimal {
        return BigDecimal(p.text).setScale(decimals,
            RoundingMode.HALF_UP)
    }
}
