// Stand-in for the application server's realm user.
package oracle.security.jazn.realm;

public interface RealmUser extends RealmPrincipal
{
}
