// Stand-in for React Native's ReactApplication interface (minified): marks the app's Application.
package q2;

public interface h_2 {
}
