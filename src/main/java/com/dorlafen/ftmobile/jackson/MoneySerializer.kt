/*
 * Jackson serializer that writes a BigDecimal as a JSON string, rounded half-up to the
 * JsonMoneyString scale. It mirrors MoneyDeserializer, including its per-property contextual
 * setup.
 */
package com.dorlafen.ftmobile.jackson

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.BeanProperty
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.ser.ContextualSerializer
import com.fasterxml.jackson.databind.ser.std.StdSerializer
import java.math.BigDecimal
import java.math.RoundingMode

class MoneySerializer(
    private val decimals: Int = 2): StdSerializer<BigDecimal>(BigDecimal::class.java), ContextualSerializer {

    /**
     * When the property has no annotation, the new instance keeps this instance's decimals.
     */
    override fun createContextual(prov: SerializerProvider, property: BeanProperty?): JsonSerializer<*> {
        val annotation = property?.getAnnotation(JsonMoneyString::class.java)
        val decimals = annotation?.value ?: decimals

        return MoneySerializer(decimals)

    }

    override fun serialize(value: BigDecimal, gen: JsonGenerator, serializers: SerializerProvider) {
        // Written as a string, not a number, so 5 becomes "5.00" and 1.005 becomes "1.01".
        gen.writeString( value.setScale(decimals, RoundingMode.HALF_UP).toString() )
    }

}
