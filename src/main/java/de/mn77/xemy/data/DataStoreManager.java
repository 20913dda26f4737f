/*
 * Specialises the tag-terminal data store manager for this program. It supplies a XemyConfig for
 * the given config name and holds one TaskTool, built around this manager, which tool() hands out.
 */
package de.mn77.xemy.data;

import de.mn77.tagterminal.config.I_TT_Config;
import de.mn77.tagterminal.data.A_DataStoreManager;
import de.mn77.tagterminal.data.I_TaskTool;
import de.mn77.xemy.config.XemyConfig;
import de.mn77.xemy.task.TaskTool;

public class DataStoreManager extends A_DataStoreManager {

	private final I_TaskTool<?> tool = new TaskTool( this );


	public DataStoreManager( final String configName ) {
		super( configName );
	}

	public I_TaskTool<?> tool() {
		return this.tool;
	}

	@Override
	protected I_TT_Config pNewConfig( final String configName ) {
		return new XemyConfig( configName );
	}

}
