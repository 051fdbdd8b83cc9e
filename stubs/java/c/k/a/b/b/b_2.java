/*
 * Stand-in for the shrunk type c.k.a.b.b.b_2 of the unpublished "securityhttp" network SDK (it has no
 * readable name): the response parser that app/net/NetRequest.fetchWithParser* hands on to
 * BaseRequest.fetchParserRequest together with the wanted result type. Smallest shape for that use:
 * turn a response body into a value of the given type.
 */
package c.k.a.b.b;

import java.lang.reflect.Type;

public interface b_2<T> {

    T parse(String body, Type type) throws Exception;
}
