// Stand-in for a marker interface of a merged library class (no members are called).
package store;

public interface StoreContract {
}
