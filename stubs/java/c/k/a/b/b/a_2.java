/*
 * Stand-in for the shrunk class c.k.a.b.b.a_2 of the unpublished "securityhttp" network SDK (it has
 * no readable name): the answer of its HTTP helper c.k.a.b.c.b_2, i.e. the status code and the body
 * text. Members from the caller app/search/presenter/SuggestFetchFunc.java.
 */
package c.k.a.b.b;

public class a_2 {

    public int code;

    public String body;

    public a_2(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
