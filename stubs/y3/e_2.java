// Stand-in for Firebase's component container type (analytics is not rebuilt): the caller hands
// one in; a(type) gives its instance of that type.
package y3;

public interface e_2 {
    <T> T a(Class<T> type);
}
