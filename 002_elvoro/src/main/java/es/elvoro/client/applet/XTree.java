/*
 * Read-only, single-selection Swing tree whose model root is the node TreeHandler builds from the
 * datos string. Any construction error leaves as a ClientException.
 */
package es.elvoro.client.applet;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

public class XTree extends JTree {

    public XTree(final String datos) throws ClientException {

	try {

	    // Only one node can be selected at a time, and the root shows an expand handle.
	    super.getSelectionModel().setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION );
	    super.setShowsRootHandles( true );
	    super.setEditable( false );

	    // Errors from TreeHandler land in the catch below.
	    TreeHandler treeHandler = new TreeHandler( datos );
	    super.setModel( new DefaultTreeModel( treeHandler.getTreeNode() ) );

	} catch(Throwable t) {

	    // si el problema es nuestro, enviamos derechamente la excepcion
	    if(t instanceof ClientException){
		throw (ClientException)t;
	    }else{
		throw new ClientException(t);
	    }

	}

    }

}
