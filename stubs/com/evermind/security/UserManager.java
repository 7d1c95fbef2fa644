// Stand-in for the application server's user manager, which the server puts in the servlet
// context attribute "user.manager" (a container without one leaves it unset).
package com.evermind.security;

public interface UserManager
{
	User getUser(String name);
}
