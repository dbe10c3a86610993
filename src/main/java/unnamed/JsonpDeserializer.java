/*
 * fastjson deserializer that reads a JSONP call into a JSONPObject holding the function name and
 * each parsed argument. The call is an unquoted function name, optionally with one dotted segment,
 * followed by a comma-separated argument list in parentheses.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONPObject;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONLexerBase;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.lang.reflect.Type;

public class JsonpDeserializer implements ObjectDeserializer {

    public JsonpDeserializer() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T deserialze(DefaultJSONParser parser //
            , Type type, Object fieldName) {
        JSONLexerBase lexer = (JSONLexerBase) parser.getLexer();
        // The function name is read without quotes, straight from the lexer, and interned through
        // the parser's symbol table.
        String func = lexer.scanSymbolUnQuoted(parser.getSymbolTable());

        // next token
        lexer.nextToken();
        int tok = lexer.token();
        // '.'
        if (tok == 25) {
            func += "." + lexer.scanSymbolUnQuoted(parser.getSymbolTable());

            // next token
            lexer.nextToken();
            tok = lexer.token();
        }

        JSONPObject jsonp = new JSONPObject(func);

        // '('
        if (tok != 10) {
            throw new JSONException("illegal jsonp : " + lexer.info());
        }

        // skip (
        lexer.nextToken();

        for (;;) {
            // Each parse() call consumes one complete JSON value and leaves the lexer on the token
            // after it, which the comma check below inspects.
            Object arg = parser.parse();
            jsonp.addParameter(arg);

            tok = lexer.token();
            // ','
            if (tok == 16) {
                lexer.nextToken();
                continue;
            }
            break;
        }

        // ')'
        if (tok != 11) {
            throw new JSONException("illegal jsonp : " + lexer.info());
        }

        // skip )
        lexer.nextToken();

        // 判断是否结束
        if (lexer.token() == 24) {
            // skip ;
            lexer.nextToken();
        }

        return (T) jsonp;

    }

    @Override
    public int getFastMatchToken() {
        return 0;
    }

}
