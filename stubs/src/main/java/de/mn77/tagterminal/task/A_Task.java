/* Stand-in for the maker's library de.mn77.tagterminal, written from the calls of this project. */
package de.mn77.tagterminal.task;

public abstract class A_Task {

	public abstract void exec();

}
