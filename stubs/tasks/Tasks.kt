// Stand-in for the task library, which cannot be had.
package tasks

class TaskAction(val kind: Int, val source: Any?)
