/*
 * Implements ye.b_2.c_2 around a held GraphTraversal; a(edge) casts to cd.e_2 and returns
 * GraphTraversal.edgeChildren.
 */
package graph.traversal;

class EdgeChildrenFunction implements ye.b_2.c_2 {

   private final GraphTraversal traverser;


   public EdgeChildrenFunction(GraphTraversal traverser) {
      this.traverser = traverser;
   }

   public Iterable a(final Object edge) {
      return GraphTraversal.edgeChildren(this.traverser, (cd.e_2)edge);
   }
}
