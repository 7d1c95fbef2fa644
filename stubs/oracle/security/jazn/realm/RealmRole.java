// Stand-in for the application server's realm role.
package oracle.security.jazn.realm;

public interface RealmRole extends RealmPrincipal
{
}
