// Stand-in for the Play services remote call: runs against a connected client and completes a source.
package calls;

public interface ServiceCall {

    void accept(Object client, Object source);
}
