/*
 * Builds two separately configured Jackson mappers once, in the singleton's init: one only writes
 * values to JSON bytes, the other reads JSON from strings, streams or trees into typed objects.
 * Both register the same three modules and see fields only, never getters or setters. The writer
 * leaves out null properties and writes dates as text rather than timestamps. The reader skips
 * unknown properties, lets nulls into primitives and maps unknown enum values to the enum's
 * default.
 */
package com.dorlafen.ftmobile.utils.json

import com.dorlafen.ftmobile.jackson.MoneyDeserializer
import com.dorlafen.ftmobile.jackson.MoneySerializer
import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.PropertyAccessor
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.fasterxml.jackson.databind.module.SimpleModule
import com.fasterxml.jackson.module.kotlin.KotlinModule

import java.io.InputStream
import java.math.BigDecimal

object JsonMapper {

  private val writingMapper: ObjectMapper
    private val readingMapper: ObjectMapper

    init {
        // The FIELD visibility call has to come after the ALL reset, because the ALL call would
        // otherwise hide fields as well.
        writingMapper = ObjectMapper()
            .registerModule(MoneyModule())
            .registerModule(KotlinModule())
            .registerModule(JavaTimeModule())
            .setSerializationInclusion(JsonInclude.Include.NON_NULL)
            .disable(SerializationFeature.FAIL_ON_EMPTY_BEANS)
            .disable(SerializationFeature.WRITE_DATE_TIMESTAMPS_AS_NANOSECONDS)
            .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)

            // disabling auto detection and setting field visibility back to any
            .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)

        readingMapper = ObjectMapper()
            .registerModule(MoneyModule())
            .registerModule(KotlinModule())
            .registerModule(JavaTimeModule())
            .enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE)
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            .disable(DeserializationFeature.FAIL_ON_NULL_FOR_PRIMITIVES)
            .disable(DeserializationFeature.READ_DATE_TIMESTAMPS_AS_NANOSECONDS)

            // disabling auto detection and setting field visibility back to any
            .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
    }

    /**
     * Binds a tree that has already been parsed, using the reader's lenient settings, so no new
     * text is parsed here.
     */
    @JvmStatic
    fun <T> fromJsonNode(json: JsonNode, clazz: Class<T>): T = readingMapper.treeToValue(json, clazz)

  @JvmStatic
  fun <T> readFromStream(json: InputStream, clazz: Class<T>): T = readingMapper.readValue(json, clazz)

  @JvmStatic
  fun <T> readFromString(json: String, clazz: Class<T>): T = readingMapper.readValue(json, clazz)

  /**
   * Returns an untyped tree, which can be checked before it is bound with fromJsonNode.
   */
  @JvmStatic
  fun readTree(json: InputStream): JsonNode = readingMapper.readTree(json)

  @JvmStatic
  fun <T> toJsonBytes(o: T): ByteArray {
    return writingMapper.writeValueAsBytes(o)
  }

    /**
     * Registered on both mappers, so every BigDecimal goes through the money serializer and
     * deserializer, not only the money fields.
     */
    private class MoneyModule : SimpleModule("MMModule") {
      init {
        addSerializer(BigDecimal::class.java, MoneySerializer())
        addDeserializer(BigDecimal::class.java, MoneyDeserializer())
      }
    }
}
