package unnamed;

public interface CodecProvider {

    ObjectDeserializer getDeserializer(com.alibaba.fastjson.parser.u14cd parserConfig, Class type);

    com.alibaba.fastjson.serializer.u4d3 getSerializer(com.alibaba.fastjson.serializer.u137 serializeConfig, Class type);
}
