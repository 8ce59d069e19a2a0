// Stand-in for Firebase's component factory type (analytics is not rebuilt): builds a component
// from a container.
package y3;

public interface i_2 {
    Object a(e_2 container);
}
