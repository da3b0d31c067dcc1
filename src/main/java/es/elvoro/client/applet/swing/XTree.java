/*
 * Shows, as a read-only single-selection tree, the node structure that TreeHandler builds from the
 * given encoded string and locale, fully expanded at construction.
 */
package es.elvoro.client.applet.swing;

import es.elvoro.client.applet.ClientException;
import es.elvoro.client.applet.TreeHandler;

import java.util.Locale;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

public class XTree extends JTree {

	private static final long serialVersionUID = -6896064007651140685L;
	
	
	public XTree(String certificateEncode64, Locale locale) throws ClientException {
		super();
		try {
			getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			setShowsRootHandles(true);
			setEditable(false);
			TreeHandler treeHandler = new TreeHandler(certificateEncode64, locale);
			setModel(new DefaultTreeModel(treeHandler.getTreeNode()));
			expandAll();
		} catch (Throwable t) {
			if (t instanceof ClientException)
				throw (ClientException) t;
			else
				throw new ClientException(t);
		}
	}
	
	
    public void expandAll() {
    	// getRowCount is read again on each pass; expanding a row adds its children as new rows,
    	// so the loop reaches and expands every level.
    	for (int i = 0; i < getRowCount(); i++) {
    		expandRow(i);
    	}
    }

}
