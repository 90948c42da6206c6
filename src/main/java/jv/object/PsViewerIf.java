package jv.object;

/**
 * Type of the viewer that PsConfig is handed by its caller.
 */
public interface PsViewerIf
{
}
