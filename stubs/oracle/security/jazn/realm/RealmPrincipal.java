// Stand-in for the application server's security realm principal (a user or a role).
package oracle.security.jazn.realm;

public interface RealmPrincipal extends java.security.Principal
{
}
