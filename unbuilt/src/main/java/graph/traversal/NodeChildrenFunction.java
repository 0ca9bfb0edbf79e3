/*
 * Stateless ye.b_2.c_2 whose a(node) casts to cd.b_2 and returns GraphTraversal.nodeChildren;
 * INSTANCE is shareable.
 */
package graph.traversal;

class NodeChildrenFunction implements ye.b_2.c_2 {

   public static final NodeChildrenFunction INSTANCE = new NodeChildrenFunction();

   public NodeChildrenFunction() {
   }

   public Iterable a(final Object node) {
      return GraphTraversal.nodeChildren((cd.b_2)node);
   }
}
