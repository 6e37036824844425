// Stand-in for a registration owner type (no members are called).
package owners;

public final class RegistrationOwner {
}
