/*
 * Declares a pair of fastjson lookups that take a parser or serializer config plus a class and
 * return the deserializer or serializer to use for that class.
 */
package unnamed;

import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

public interface CodecProvider {

    ObjectDeserializer getDeserializer(com.alibaba.fastjson.parser.ParserConfig parserConfig, Class type);

    com.alibaba.fastjson.serializer.ObjectSerializer getSerializer(com.alibaba.fastjson.serializer.SerializeConfig serializeConfig, Class type);
}
