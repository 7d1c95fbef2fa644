// Stand-in for the application server's user (found through its UserManager).
package com.evermind.security;

public interface User
{
	void setPassword(String password);
}
